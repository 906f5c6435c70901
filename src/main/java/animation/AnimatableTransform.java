/*
 * Holds the keyframe animations that make up a layer transform and turns their current values into
 * an android.graphics.Matrix. The constructor builds each component from one RectangleShape getter
 * and leaves it null when that getter returns null. A caller registers the components with a layer
 * and a listener, then drives them all with setProgress. It then reads getMatrix, or
 * getMatrixForRepeater for repeated copies, to draw. applyValueCallback can later override single
 * components, and both matrix methods reset and return the same Matrix instance, so a result lasts
 * only until the next call.
 */
package animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;

import com.airbnb.lottie.model.layer.BaseLayer;
import app.shape.RectangleShape;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public class AnimatableTransform {
    /**
     * Translation that getMatrix applies to points last; the constructor sets it to null when the
     * shape has no position, and every reader checks for null.
     */
    @NonNull
    private BaseKeyframeAnimation<?, PointF> position;
    /**
     * Anchor: getMatrix subtracts it from points before any scale, skew or rotation, and
     * getMatrixForRepeater uses it as the rotation pivot.
     */
    @NonNull
    private BaseKeyframeAnimation<PointF, PointF> startPoint;
    /**
     * Scale factors where 1 means unchanged; getMatrix skips preScale when both axes are exactly
     * 1.
     */
    @NonNull
    private BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    /**
     * Angle in degrees, as Matrix.preRotate expects; getMatrix only reads a FloatKeyframeAnimation
     * or a ValueCallbackKeyframeAnimation here, and any other type fails its cast.
     */
    @NonNull
    private BaseKeyframeAnimation<Float, Float> rotation;
    /**
     * Integer opacity, never read into either matrix and only exposed through getOpacity; stays
     * null when the shape gives no value and no callback has been applied.
     */
    @NonNull
    private BaseKeyframeAnimation<Integer, Integer> opacity;
    /**
     * startOpacity and endOpacity are driven by setProgress and exposed by getters like opacity,
     * but take no part in the matrices.
     */
    @Nullable
    private BaseKeyframeAnimation<?, Float> startOpacity;
    @Nullable
    private BaseKeyframeAnimation<?, Float> endOpacity;
    /**
     * Skew in degrees, turned into a shear factor with tan; whether it exists decides whether the
     * skew scratch matrices below are allocated.
     */
    @Nullable
    private FloatKeyframeAnimation skew;
    /**
     * Direction of the skew in degrees; when null, getMatrix uses the values an angle of 0 gives,
     * cos 90° = 0 and sin 90° = 1.
     */
    @Nullable
    private FloatKeyframeAnimation skewAngle;

    /**
     * Reset and refilled by both getMatrix and getMatrixForRepeater, which return this same
     * object, so callers must copy it if they need it after the next call.
     */
    private final Matrix matrix = new Matrix();

    // Used for building the skew matrix.
    // We make them as members to allocate once. These are not thread safe.
    private final Matrix skewMatrix1;
    private final Matrix skewMatrix2;
    private final Matrix skewMatrix3;
    /**
     * Nine entries in the row-major 3x3 order that Matrix.setValues reads, indexed with the
     * Matrix.M* constants.
     */
    private final float[] matrixValues;

    /**
     * Maps getName to startPoint, getPosition to position, getSize to scale, getCornerRadius to
     * rotation, getTrimStart to skew, getTrimEnd to skewAngle, getRotation to opacity, and
     * getOpacity and getOffset to the two opacity bounds.
     */
    public AnimatableTransform(RectangleShape rectangleShape) {
        startPoint = rectangleShape.getName() == null
                ? null : rectangleShape.getName().createAnimation();
        position = rectangleShape.getPosition() == null
                ? null : rectangleShape.getPosition().createAnimation();
        scale = rectangleShape.getSize() == null
                ? null : rectangleShape.getSize().createAnimation();
        rotation = rectangleShape.getCornerRadius() == null
                ? null : rectangleShape.getCornerRadius().createAnimation();
        // The cast needs createAnimation to return a FloatKeyframeAnimation; any other type throws
        // ClassCastException here.
        skew = rectangleShape.getTrimStart() == null
                ? null : (FloatKeyframeAnimation) rectangleShape.getTrimStart().createAnimation();
        // The scratch matrices exist only when skew does; getMatrix touches them only inside its
        // skew != null branch, and applyValueCallback never creates skew, so they are never needed
        // while null.
        if (skew != null) {
            skewMatrix1 = new Matrix();
            skewMatrix2 = new Matrix();
            skewMatrix3 = new Matrix();
            matrixValues = new float[9];
        } else {
            skewMatrix1 = null;
            skewMatrix2 = null;
            skewMatrix3 = null;
            matrixValues = null;
        }
        skewAngle = rectangleShape.getTrimEnd() == null
                ? null : (FloatKeyframeAnimation) rectangleShape.getTrimEnd().createAnimation();

        // With no else branch, opacity keeps its default null when the shape has no rotation
        // value.
        if (rectangleShape.getRotation() != null) {
            opacity = rectangleShape.getRotation().createAnimation();
        }
        if (rectangleShape.getOpacity() != null) {
            startOpacity = rectangleShape.getOpacity().createAnimation();
        } else {
            startOpacity = null;
        }
        if (rectangleShape.getOffset() != null) {
            endOpacity = rectangleShape.getOffset().createAnimation();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Passes all nine fields to the layer's addAnimation as they are, null ones included, in the
     * same order addListener uses.
     */
    public void addAnimationsToLayer(BaseLayer layer) {
        layer.addAnimation(opacity);
        layer.addAnimation(startOpacity);
        layer.addAnimation(endOpacity);
        layer.addAnimation(startPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(skew);
        layer.addAnimation(skewAngle);
    }

    /**
     * One listener is attached to each non-null component, so a change in any of them reaches it;
     * components that applyValueCallback creates later are not covered unless this runs again.
     */
    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        if (startPoint != null) {
            startPoint.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Returns true when the property belongs to this transform. For anchor, position, scale,
     * rotation and opacity, a missing component is replaced by a ValueCallbackKeyframeAnimation so the
     * callback still drives it. The callback's value type must match the property, because the
     * casts are unchecked.
     */
    @SuppressWarnings("ConstantConditions")
    public <T> boolean applyValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Compares by identity, so property must be the LottieProperty constant object itself.
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            if (startPoint == null) {
                // A new ValueCallbackKeyframeAnimation starts from an origin point; it has no
                // listener and is on no layer until addListener and addAnimationsToLayer are
                // called again.
                startPoint = new ValueCallbackKeyframeAnimation(callback, new PointF());
            } else {
                startPoint.setValueCallback((LottieValueCallback<PointF>) callback);
            }
            return true;
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            if (position == null) {
                position = new ValueCallbackKeyframeAnimation(callback, new PointF());
            } else {
                position.setValueCallback((LottieValueCallback<PointF>) callback);
            }
            return true;
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            if (scale == null) {
                scale = new ValueCallbackKeyframeAnimation(callback, new ScaleXY());
            } else {
                scale.setValueCallback((LottieValueCallback<ScaleXY>) callback);
            }
            return true;
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            if (rotation == null) {
                rotation = new ValueCallbackKeyframeAnimation(callback, 0f);
            } else {
                rotation.setValueCallback((LottieValueCallback<Float>) callback);
            }
            return true;
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                // A callback-only opacity starts from 100 as its initial value.
                opacity = new ValueCallbackKeyframeAnimation(callback, 100);
            } else {
                opacity.setValueCallback((LottieValueCallback<Integer>) callback);
            }
            return true;
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY && startOpacity != null) {
            if (startOpacity == null) {
                startOpacity = new ValueCallbackKeyframeAnimation(callback, 100);
            } else {
                startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            }
            return true;
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY && endOpacity != null) {
            if (endOpacity == null) {
                endOpacity = new ValueCallbackKeyframeAnimation(callback, 100);
            } else {
                endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
            }
            return true;
        } else if (property == LottieProperty.TRANSFORM_SKEW && skew != null) {
            if (skew == null) {
                skew = new FloatKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
            }
            skew.setValueCallback((LottieValueCallback<Float>) callback);
            return true;
        } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE && skewAngle != null) {
            if (skewAngle == null) {
                skewAngle = new FloatKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
            }
            skewAngle.setValueCallback((LottieValueCallback<Float>) callback);
            return true;
        }
        // false means the property is not one of these, or its component is absent.
        return false;
    }

    /**
     * Pushes the same progress to every non-null component, including the opacity ones; call it
     * before getMatrix so the matrix reflects that frame.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        if (startPoint != null) {
            startPoint.setProgress(progress);
        }
        if (position != null) {
            position.setProgress(progress);
        }
        if (scale != null) {
            scale.setProgress(progress);
        }
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }

    @Nullable
    public BaseKeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getStartOpacity() {
        return startOpacity;
    }

    @Nullable
    public BaseKeyframeAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Pre-operations apply to points in reverse call order: subtract startPoint, scale, skew,
     * rotate, then translate by position. Example: with position (10,0), startPoint (5,0) and
     * nothing else, point (5,0) becomes (0,0) and then (10,0).
     */
    public Matrix getMatrix() {
        matrix.reset();


        BaseKeyframeAnimation<?, PointF> position = this.position;
        if (position != null) {
            PointF pos = position.getValue();
            // Exact-zero checks skip calls that would leave the matrix unchanged, as do the
            // rotation-0 and scale-1 checks below.
            if (pos.x != 0 || pos.y != 0) {
                matrix.preTranslate(pos.x, pos.y);
            }
        }
        if (rotation != null) {
            float rotationValue;
            // A callback-driven rotation is read as a boxed Float through getValue, and a
            // keyframed one as a primitive through getFloatValue.
            if (rotation instanceof ValueCallbackKeyframeAnimation) {
                rotationValue = rotation.getValue();
            } else {
                rotationValue = ((FloatKeyframeAnimation) rotation).getFloatValue();
            }

            if (rotationValue != 0f) {
                matrix.preRotate(rotationValue);
            }
        }
        if (skew != null) {
            // angle and aCos are the cosine and sine of 90° minus skewAngle; a skewAngle of 30
            // gives cos 60° = 0.5 and sin 60° ≈ 0.866.
            float angle = skewAngle == null ?
                    0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float aCos = skewAngle == null ?
                    1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
            // Shear factor: a skew of 45° gives tan = 1, so skewMatrix2 adds each point's x to its
            // y.
            float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            // Zeroing first keeps entries of the previous matrix, such as MSKEW_X set here, from
            // carrying into the next one.
            resetValues();
            matrixValues[Matrix.MSCALE_X] = angle;
            matrixValues[Matrix.MSKEW_X] = aCos;
            matrixValues[Matrix.MSKEW_Y] = -aCos;
            matrixValues[Matrix.MSCALE_Y] = angle;
            matrixValues[Matrix.MPERSP_2] = 1f;
            skewMatrix1.setValues(matrixValues);

            resetValues();
            matrixValues[Matrix.MSCALE_X] = 1f;
            matrixValues[Matrix.MSKEW_Y] = tan;
            matrixValues[Matrix.MSCALE_Y] = 1f;
            matrixValues[Matrix.MPERSP_2] = 1f;
            skewMatrix2.setValues(matrixValues);

            resetValues();
            // skewMatrix3 is the reverse rotation of skewMatrix1, with the off-diagonal signs
            // swapped.
            matrixValues[Matrix.MSCALE_X] = angle;
            matrixValues[Matrix.MSKEW_Y] = aCos;
            matrixValues[Matrix.MSKEW_X] = -aCos;
            matrixValues[Matrix.MSCALE_Y] = angle;
            matrixValues[Matrix.MPERSP_2] = 1f;
            skewMatrix3.setValues(matrixValues);

            // The two concatenations give skewMatrix3 × skewMatrix2 × skewMatrix1. Points are
            // rotated by −(90° − skewAngle), sheared by tan, then rotated back, so the shear runs
            // along the skew angle.
            skewMatrix2.preConcat(skewMatrix1);
            skewMatrix3.preConcat(skewMatrix2);

            // Pre-concatenated, so on points the skew acts after scale and before rotation.
            matrix.preConcat(skewMatrix3);
        }

        BaseKeyframeAnimation<ScaleXY, ScaleXY> scale = this.scale;
        if (scale != null) {
            ScaleXY scaleValue = scale.getValue();
            // Scale (2, 1) doubles x only; (1, 1) leaves the matrix untouched.
            if (scaleValue.getScaleX() != 1f || scaleValue.getScaleY() != 1f) {
                matrix.preScale(scaleValue.getScaleX(), scaleValue.getScaleY());
            }
        }
        BaseKeyframeAnimation<PointF, PointF> startPoint = this.startPoint;
        if (startPoint != null) {
            PointF start = startPoint.getValue();
            if (start.x != 0f || start.y != 0f) {
                // Negated so the anchor maps to the origin before scaling and rotating, which
                // makes it the pivot for both.
                matrix.preTranslate(-start.x, -start.y);
            }
        }

        return matrix;
    }

    /**
     * Builds the transform for copy number amount: position times amount, scale raised to the
     * power amount, rotation times amount around startPoint, with no skew. Example: amount 2,
     * position (10,5), scale 1.5 and rotation 30 give translate (20,10), scale 2.25 and 60°;
     * amount 0 gives identity.
     */
    public Matrix getMatrixForRepeater(float amount) {
        PointF position = this.position == null ? null : this.position.getValue();
        ScaleXY scale = this.scale == null ? null : this.scale.getValue();
        this.matrix.reset();
        if (position != null) {
            this.matrix.preTranslate((float) ((double) position.x * (double) amount), (float) ((double) position.y * (double) amount));
        }

        if (scale != null) {
            // Math.pow compounds the factor per copy, so 1.5 over 3 copies is 3.375; a negative
            // scale with a fractional amount yields NaN.
            double scaleX = Math.pow((double) scale.getScaleX(), (double) amount);
            double scaleY = Math.pow((double) scale.getScaleY(), (double) amount);
            this.matrix.preScale((float) scaleX, (float) scaleY);
        }

        if (this.rotation != null) {
            float rotation = this.rotation.getValue();
            PointF anchorPoint = this.startPoint != null ? this.startPoint.getValue() : null;
            this.matrix.preRotate(rotation * amount, anchorPoint == null ? 0f : anchorPoint.x, anchorPoint == null ? 0f : anchorPoint.y);
        }

        return this.matrix;
    }

    /**
     * Clears all nine scratch entries so each skew matrix is built only from the entries set after
     * it.
     */
    private void resetValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = 0.0f;
        }
    }
}
