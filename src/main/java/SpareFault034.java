/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault034 extends RuntimeException
{
  
}
