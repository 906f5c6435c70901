/*
 * Holds nine optional Lottie animatable values (a path value, a point value, a scale value, an
 * integer value and five float values), each exposed by a getter. Every field is final and may be
 * null, and the no-argument constructor leaves all of them null. toContent yields no drawing
 * content; createContent instead hands the whole model to a new AnimatableTransform.
 */
package app.shape;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import animation.AnimatableTransform;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class RectangleShape implements ContentModel {

    @Nullable
    private final AnimatablePathValue name;

    @Nullable
    private final AnimatableValue<PointF, PointF> position;

    @Nullable
    private final AnimatableScaleValue size;

    @Nullable
    private final AnimatableFloatValue cornerRadius;

    @Nullable
    private final AnimatableIntegerValue rotation;

    @Nullable
    private final AnimatableFloatValue opacity;

    @Nullable
    private final AnimatableFloatValue offset;

    @Nullable
    private final AnimatableFloatValue trimStart;

    @Nullable
    private final AnimatableFloatValue trimEnd;

    /**
     * Every getter on an instance built here returns null, so callers must check each value before
     * use.
     */
    public RectangleShape() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Arguments are stored in parameter order without checks; any of them may be null, and each
     * getter returns exactly the reference passed here.
     */
    public RectangleShape(@Nullable AnimatablePathValue name,
                          @Nullable AnimatableValue<PointF, PointF> position,
                          @Nullable AnimatableScaleValue size,
                          @Nullable AnimatableFloatValue cornerRadius,
                          @Nullable AnimatableIntegerValue rotation,
                          @Nullable AnimatableFloatValue opacity,
                          @Nullable AnimatableFloatValue offset,
                          @Nullable AnimatableFloatValue trimStart,
                          @Nullable AnimatableFloatValue trimEnd) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.rotation = rotation;
        this.opacity = opacity;
        this.offset = offset;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
    }


    @Nullable
    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return null;
    }

    /**
     * Each call creates a new AnimatableTransform over this same model; nothing is cached between
     * calls.
     */
    public AnimatableTransform createContent() {
        return new AnimatableTransform(this);
    }


    @Nullable
    public AnimatablePathValue getName() {
        return name;
    }

    @Nullable
    public AnimatableFloatValue getOffset() {
        return offset;
    }

    @Nullable
    public AnimatableIntegerValue getRotation() {
        return rotation;
    }

    @Nullable
    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public AnimatableFloatValue getCornerRadius() {
        return cornerRadius;
    }

    @Nullable
    public AnimatableScaleValue getSize() {
        return size;
    }

    @Nullable
    public AnimatableFloatValue getTrimStart() {
        return trimStart;
    }

    @Nullable
    public AnimatableFloatValue getTrimEnd() {
        return trimEnd;
    }

    @Nullable
    public AnimatableFloatValue getOpacity() {
        return opacity;
    }
}
