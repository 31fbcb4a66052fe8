// Stand-in for MagicIndicator's IPagerIndicator (not served): a sliding indicator view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
