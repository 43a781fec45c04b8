/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault032 extends RuntimeException
{
  
}
