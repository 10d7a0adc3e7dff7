package lu.torrarix.Epsilon;

/**
 * Thrown when a switch meets a value that none of its branches takes.
 */
public class UnmatchedBranchException extends RuntimeException {
}
