/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault002 extends RuntimeException
{
}
