/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault010 extends RuntimeException
{
}
