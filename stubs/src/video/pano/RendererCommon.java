/*
 * Stand-in for the Pano RTC SDK (video.pano), which no registry serves: only the members this app
 * calls. There is no video renderer here, so no renderer event is ever sent.
 */
package video.pano;

public class RendererCommon {

    // 渲染事件
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
