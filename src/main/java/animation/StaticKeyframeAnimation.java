/*
 * Keyframe animation with an empty keyframe list whose value comes only from its ValueCallback,
 * given one fixed value as both start and end and the stored progress.
 */
package animation;

import androidx.annotation.Nullable;

import value.Keyframe;
import value.KeyframeWrapper;
import value.ValueCallback;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    private final A staticValue;

    private final KeyframeWrapper<A> unusedKeyframe = new KeyframeWrapper<>();

    public StaticKeyframeAnimation(ValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticKeyframeAnimation(ValueCallback<A> valueCallback, @Nullable A value) {
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(valueCallback);
        staticValue = value;
    }

    @Override
    public void notifyListeners() {
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public void setProgress(float progress) {
        // Only stores progress; with no keyframes there is nothing to locate, and notifyListeners
        // is not called here.
        this.progress = progress;
    }

    @Override
    float getEndProgress() {
        return 1;
    }

    @Override
    A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public A getValue() {
        // Needs valueCallback to be set, which both constructors do; frame times are 0 and
        // getProgress fills all three progress arguments.
        return valueCallback.getValueInternal(
                0f, 0f, staticValue, staticValue, getProgress(), getProgress(), getProgress());
    }
}
