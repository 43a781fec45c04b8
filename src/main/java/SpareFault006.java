/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault006 extends RuntimeException
{
}
