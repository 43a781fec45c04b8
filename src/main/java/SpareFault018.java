/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault018 extends RuntimeException
{
}
