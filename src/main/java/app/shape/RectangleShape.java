package app.shape;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import animation.AnimatableTransform;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Immutable holder of nine rectangle properties; any of them may be null.
 */
public class RectangleShape implements ContentModel {

    @Nullable
    private final ResourceIds name;

    @Nullable
    private final BasePresenter<PointF, PointF> position;

    @Nullable
    private final ImageRes size;

    @Nullable
    private final FloatingViewCallback cornerRadius;

    @Nullable
    private final DevicePopupWindow rotation;

    @Nullable
    private final FloatingViewCallback opacity;

    @Nullable
    private final FloatingViewCallback offset;

    @Nullable
    private final FloatingViewCallback trimStart;

    @Nullable
    private final FloatingViewCallback trimEnd;

    /**
     * Leaves every property null, so every getter on this instance returns null.
     */
    public RectangleShape() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public RectangleShape(@Nullable ResourceIds name,
                          @Nullable BasePresenter<PointF, PointF> position,
                          @Nullable ImageRes size,
                          @Nullable FloatingViewCallback cornerRadius,
                          @Nullable DevicePopupWindow rotation,
                          @Nullable FloatingViewCallback opacity,
                          @Nullable FloatingViewCallback offset,
                          @Nullable FloatingViewCallback trimStart,
                          @Nullable FloatingViewCallback trimEnd) {
        // References are stored as given; the fields are final, so they never change after
        // construction.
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


    /**
     * Always returns null, so callers must cope with no Content for this model's layer.
     */
    @Nullable
    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return null;
    }

    /**
     * Each call builds a new AnimatableTransform over this model; nothing is cached.
     */
    public AnimatableTransform createContent() {
        return new AnimatableTransform(this);
    }


    /**
     * Like every getter here, returns null whenever the constructor received null for this
     * property.
     */
    @Nullable
    public ResourceIds getName() {
        return name;
    }

    @Nullable
    public FloatingViewCallback getOffset() {
        return offset;
    }

    @Nullable
    public DevicePopupWindow getRotation() {
        return rotation;
    }

    @Nullable
    public BasePresenter<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public FloatingViewCallback getCornerRadius() {
        return cornerRadius;
    }

    @Nullable
    public ImageRes getSize() {
        return size;
    }

    @Nullable
    public FloatingViewCallback getTrimStart() {
        return trimStart;
    }

    @Nullable
    public FloatingViewCallback getTrimEnd() {
        return trimEnd;
    }

    @Nullable
    public FloatingViewCallback getOpacity() {
        return opacity;
    }
}
