/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault014 extends RuntimeException
{
}
