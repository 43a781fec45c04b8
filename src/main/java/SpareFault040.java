/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault040 extends RuntimeException
{
  
}
