package net.renvetor.moogle.generator;

/**
 * <p>
 * This exception indicates that no new objects are currently available.
 * </p>
 *
 */
public class MoogleGenerateEmptyException extends RuntimeException {
    /**
     * Constructs a new runtime exception with {@code null} as its
     * detail message.  The cause is not initialized, and may subsequently be
     * initialized by a call to {@link #initCause}.
     */
    public MoogleGenerateEmptyException() {
    }

    /**
     * Constructs a new runtime exception with the specified detail message.
     * The cause is not initialized, and may subsequently be initialized by a
     * call to {@link #initCause}.
     *
     * @param message the detail message. The detail message is saved for
     *                later retrieval by the {@link #getMessage()} method.
     */
    public MoogleGenerateEmptyException(String message) {
        // Being unchecked, this lets MoogleGenerator.generate signal "nothing new" without a
        // throws clause; callers must catch it to tell that apart from a real failure.
        super(message);
    }

    /**
     * Constructs a new runtime exception with the specified detail message and
     * cause.  <p>Note that the detail message associated with
     * {@code cause} is <i>not</i> automatically incorporated into
     * this runtime exception's detail message.
     *
     * @param message the detail message (which is saved for later retrieval
     *                by the {@link #getMessage()} method).
     * @param cause   the cause (which is saved for later retrieval by the
     *                {@link #getCause()} method).  (A <tt>null</tt> value is
     *                permitted, and indicates that the cause is nonexistent or
     *                unknown.)
     */
    public MoogleGenerateEmptyException(String message, Throwable cause) {
        // Use this form when the empty state was detected through another error, so that error
        // stays attached for logging.
        super(message, cause);
    }

    /**
     * Constructs a new runtime exception with the specified cause and a
     * detail message of <tt>(cause==null ? null : cause.toString())</tt>
     * (which typically contains the class and detail message of <tt>cause</tt>).
     * This constructor is useful for runtime exceptions
     * that are little more than wrappers for other throwables.
     *
     * @param cause the cause (which is saved for later retrieval by the
     *              {@link #getCause()} method).  (A <tt>null</tt> value is
     *              permitted, and indicates that the cause is nonexistent or
     *              unknown.)
     */
    public MoogleGenerateEmptyException(Throwable cause) {
        // Wraps another throwable as the reason no objects are available; the message is taken
        // from the cause as described above.
        super(cause);
    }

    /**
     * Constructs a new runtime exception with the specified detail
     * message, cause, suppression enabled or disabled, and writable
     * stack trace enabled or disabled.
     *
     * @param message            the detail message.
     * @param cause              the cause.  (A {@code null} value is permitted,
     *                           and indicates that the cause is nonexistent or unknown.)
     * @param enableSuppression  whether or not suppression is enabled
     *                           or disabled
     * @param writableStackTrace whether or not the stack trace should
     *                           be writable
     */
    public MoogleGenerateEmptyException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // Passing false for writableStackTrace skips capturing the stack, which keeps this cheap
        // if it is thrown on every empty poll.
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
