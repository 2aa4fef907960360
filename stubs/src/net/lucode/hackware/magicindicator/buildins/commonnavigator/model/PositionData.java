// Stand-in for MagicIndicator's PositionData (net.lucode.hackware.magicindicator), which no registry serves: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Where one title sits in the navigator, in px: the whole view and the part with its text.
 */
public class PositionData {
    public float left;
    public float right;
    public float contentLeft;
    public float contentRight;

    public float centerX() {
        return (left + right) / 2;
    }
}
