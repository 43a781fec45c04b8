/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault068 extends RuntimeException 
{

}
