/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault022 extends RuntimeException
{
}
