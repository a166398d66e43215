// Stands in for Play In-App Review's ReviewInfo (the result of requestReviewFlow).
package tasks;

public final class CompletionResult {
}
