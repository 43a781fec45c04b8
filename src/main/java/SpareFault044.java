/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault044 extends RuntimeException 
{

}
