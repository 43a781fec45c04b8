/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault012 extends RuntimeException
{
}
