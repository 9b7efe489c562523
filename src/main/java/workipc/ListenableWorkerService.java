package workipc;

/** A remote worker. */
public interface ListenableWorkerService {
}
