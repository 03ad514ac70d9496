// Stand-in for CCAvenue's CustomModel (mumbai.dev.sdkdubai, not served): holds the payment page's last result and tells the app.
package mumbai.dev.sdkdubai;

public class CustomModel {

    public interface OnCustomStateListener {
        void stateChanged();
    }

    private static CustomModel instance;

    private OnCustomStateListener listener;
    private String state;

    public static CustomModel getInstance() {
        if (instance == null) instance = new CustomModel();
        return instance;
    }

    public void setListener(OnCustomStateListener listener) {
        this.listener = listener;
    }

    public String getState() {
        return state;
    }

    public void changeState(String state) {
        this.state = state;
        if (listener != null) listener.stateChanged();
    }
}
