package com.alrino.blinklibrary.api;

/**
 * The 3-D Secure enrollment check of a saved card's token; answers as ConfirmDetailCallback2 (51).
 */
public class EnrollCardCallback extends ConfirmDetailCallback2 {

    /**
     * Only passes the api on; all the handling is in ConfirmDetailCallback2.
     */
    public EnrollCardCallback(BlinkApi api) {
        super(api);
    }
}
