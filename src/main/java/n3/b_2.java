// The small type the restored library copy in StickerTaskCallback calls (Google transport's SynchronizationGuard).
package n3;

public interface b_2 {
    interface a_2 {
        Object e();
    }
}
