// Stand-in for rxgalleryfinal's IRadioImageCheckedListener: told of the cropped file; decides whether the picker closes.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    void cropAfter(Object t);

    boolean isActivityFinish();
}
