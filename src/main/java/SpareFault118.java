/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault118 extends RuntimeException 
{

}
