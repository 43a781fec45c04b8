/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault038 extends RuntimeException
{
  
}
