package unnamed;

/**
 * Kotlin metadata for a facade class over the two listed comparison classes.
 */
@kotlin.Metadata(xi=1, k=4, bv={1, 0, 2}, mv={1, 1, 9}, d1={"kotlin/comparisons/ComparisonsKt__ComparisonsKt", "kotlin/comparisons/ComparisonsKt___ComparisonsKt"})
public final class ComparisonFacadeKt extends ComparisonSupport {
    // The private constructor blocks instantiation.
    private ComparisonFacadeKt() {
    }
}
