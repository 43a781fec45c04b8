/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault016 extends RuntimeException
{
}
