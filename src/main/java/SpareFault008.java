/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault008 extends RuntimeException
{
}
