/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault026 extends RuntimeException
{
}
