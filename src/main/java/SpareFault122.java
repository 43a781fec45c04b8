/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault122 extends RuntimeException 
{

}
