/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault020 extends RuntimeException
{
}
