/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault072 extends RuntimeException 
{

}
