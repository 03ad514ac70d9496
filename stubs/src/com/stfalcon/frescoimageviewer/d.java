// Stand-in for FrescoImageViewer's zoomable drawee listeners (com.stfalcon:frescoimageviewer, not served),
// under the obfuscated names the project calls.
package com.stfalcon.frescoimageviewer;

public class d {

    /** Told each pinch step: the scale factor applied and the focus point. */
    public interface a_2 {
        void a(float scaleFactor, float focusX, float focusY);
    }
}
