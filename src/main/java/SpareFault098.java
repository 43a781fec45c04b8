/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault098 extends RuntimeException 
{

}
