/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault028 extends RuntimeException
{
  
}
