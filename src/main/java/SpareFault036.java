/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault036 extends RuntimeException
{
  
}
