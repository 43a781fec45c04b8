/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault004 extends RuntimeException
{
}
