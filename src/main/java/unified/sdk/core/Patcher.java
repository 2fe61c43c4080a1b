package unified.sdk.core;

/**
 * What createPatcher makes: a class with a public constructor taking a Context.
 */
public interface Patcher {
}
