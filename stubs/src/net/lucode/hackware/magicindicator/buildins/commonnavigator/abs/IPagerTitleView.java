// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which no registry serves: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of the navigator: a TextView, which the navigator marks selected (View.setSelected)
 * while its page is the current one.
 */
public interface IPagerTitleView {
}
