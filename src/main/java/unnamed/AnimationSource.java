/*
 * Describes an animatable value range and builds spring or tween animations from a holder.
 */
package unnamed;

public interface AnimationSource {
    float getMaxValue();

    float getMinValue();

    ApiClient createSpringAnimation(Holder source);

    ApiClient createTweenAnimation(Holder source);
}
