/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault096 extends RuntimeException 
{

}
