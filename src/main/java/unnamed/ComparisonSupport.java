package unnamed;

/**
 * The part class that ComparisonFacadeKt extends; it holds no members of its own (kotlin-stdlib's
 * kotlin.comparisons has the real comparison functions).
 */
public class ComparisonSupport {
}
