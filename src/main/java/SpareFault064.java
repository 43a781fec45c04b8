/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault064 extends RuntimeException 
{

}
