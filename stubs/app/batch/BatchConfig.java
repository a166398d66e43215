// Stand-in for an analytics SDK's batch-manager config (type only: BatchCallback names it; unreached).
package app.batch;

public class BatchConfig {
}
