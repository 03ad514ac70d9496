// Stand-in for CCAvenue's BillingAddress (mumbai.dev.sdkdubai, not served).
package mumbai.dev.sdkdubai;

import java.io.Serializable;

public class BillingAddress implements Serializable {
    private String name, address, city, state, telephone, email;

    public void setName(String v) { name = v; }
    public void setAddress(String v) { address = v; }
    public void setCity(String v) { city = v; }
    public void setState(String v) { state = v; }
    public void setTelephone(String v) { telephone = v; }
    public void setEmail(String v) { email = v; }

    public String getName() { return name; }
    public String getEmail() { return email; }
}
