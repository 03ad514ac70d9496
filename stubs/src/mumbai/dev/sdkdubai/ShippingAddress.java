// Stand-in for CCAvenue's ShippingAddress (mumbai.dev.sdkdubai, not served).
package mumbai.dev.sdkdubai;

import java.io.Serializable;

public class ShippingAddress implements Serializable {
    private String name, address, city, state, telephone;

    public void setName(String v) { name = v; }
    public void setAddress(String v) { address = v; }
    public void setCity(String v) { city = v; }
    public void setState(String v) { state = v; }
    public void setTelephone(String v) { telephone = v; }
}
