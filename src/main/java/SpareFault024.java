/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault024 extends RuntimeException
{
}
