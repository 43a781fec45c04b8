/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault030 extends RuntimeException
{
  
}
