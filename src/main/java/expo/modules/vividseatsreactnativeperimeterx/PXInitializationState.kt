/*
 * Progress of the shared SDK start; failure returns to UNINITIALIZED.
 */
package expo.modules.vividseatsreactnativeperimeterx

enum class PXInitializationState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
