/**
 * Declares an empty public class with no fields, methods or base type.
 */
public class MyReceiver {
}
